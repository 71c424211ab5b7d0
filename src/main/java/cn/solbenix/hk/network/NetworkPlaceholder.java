/*
 * Declares an empty package-private class with no members.
 */
package cn.solbenix.hk.network;

class NetworkPlaceholder {

}
