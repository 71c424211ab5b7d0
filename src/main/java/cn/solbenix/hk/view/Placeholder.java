/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package cn.solbenix.hk.view;

class Placeholder {
}
