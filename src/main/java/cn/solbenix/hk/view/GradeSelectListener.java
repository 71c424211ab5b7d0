/*
 * One-method callback; the text is the adapter item string that the confirm button reports.
 */
package cn.solbenix.hk.view;

/**
 * Receives the chosen grade as text.
 */
public interface GradeSelectListener {
    void onTextInput(String text);
}
