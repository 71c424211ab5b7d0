/*
 * Clears an edit field's hint while it has focus and restores it on blur, keeping the hint in the
 * view's tag between the two. The tag is only filled when focus is gained, so blur relies on an
 * earlier focus event, and any other tag on the field is overwritten.
 */
package cn.solbenix.hk.activity.account;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

class HintFocusListener implements OnFocusChangeListener {

    final BindActivity activity;

    HintFocusListener(BindActivity aty){
        activity=aty;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final EditText textView = (EditText) v;
        // 进入编辑框时，得到焦点
        if (hasFocus) {
            // 取出为hint的文本
            String name = textView.getHint().toString();
            // 将取出文本保存到tag标签，方便离开编辑框时设置hint
            textView.setTag(name);
            // 设置hint为空
            textView.setHint("");
        } else {
            // 取出tag里的值 然后设置入hint
            textView.setHint(textView.getTag().toString());
        }
    }
}
