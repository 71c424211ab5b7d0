/*
 * Checks text fields before submission. Every check returns true when the input is invalid and
 * false when it passes. On failure it reports the message either as a toast through the hosting
 * BaseActivity or, when useToast is false, as a blue inline error with focus moved to the field.
 * The composite validators run their checks in order and stop at the first failure, so only one
 * message is shown.
 */
package cn.solbenix.hk.log;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;

/**
 * 表单验证
 */
public class FormValidator {

	/**
	 * Shared across all callers; when true, context must be a BaseActivity, because showToast
	 * casts it.
	 */
	public static boolean useToast = true;

	/**
	 * Order is empty, then length 6 to 16, then letters and digits only, all on the trimmed text;
	 * "abc12" fails the length check, while "abc 12!" passes length and fails the pattern.
	 */
	public static Boolean validatePassword(Context context, TextView editText) {
		String error = "";
		error = getString(context, R.string.input_password);
		if (checkEmpty(context, editText, error)) {
			return true;
		}
		error = getString(context, R.string.password_limit);
		if (checkLength(context, editText, error)) {
			return true;
		}
		error = getString(context, R.string.password_limit);
		if (checkPattern(context, editText, error, "^[A-Za-z0-9]*$")) {
			return true;
		}
		return false;
	}

	public static String getString(Context context, int resID) {
		return context.getResources().getString(resID);
	}

	public static void showToast(Context context, String text) {

		((BaseActivity) context).showToast(text);
	}

	/**
	 * 为空验证
	 */
	public static boolean checkEmpty(Context context, TextView v, String errstr) {
		boolean flag = false;
		if ("".equals(v.getText().toString().trim())) {
			if (useToast) {
				showToast(context, errstr);
			} else {

				v.setError(Html.fromHtml("<font color='blue'>" + errstr
						+ "</font>"));
				v.setFocusable(true);
				v.requestFocus();
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * 正则表达式验证
	 */
	public static boolean checkPattern(Context context, TextView v,
			String errstr, String pattern) {
		boolean flag = false;
		// The pattern must match the whole trimmed text, and a passing value clears any earlier
		// inline error.
		if (!(v.getText().toString().trim()).matches(pattern)) {
			if (useToast) {
				showToast(context, errstr);
			} else {

				v.setError(Html.fromHtml("<font color='blue'>" + errstr
						+ "</font>"));
				v.setFocusable(true);
				v.requestFocus();
			}
			flag = true;
		} else {
			v.setError(null);
		}
		return flag;
	}

	/**
	 * 内容是否相等
	 */
	public static boolean checkEquals(Context context, String v1, String v2,
			String errstr) {
		boolean flag = false;
		// Always reports by toast, whatever useToast says; v1 must be non-null.
		if (!v1.equals(v2)) {
			showToast(context, errstr);
			flag = true;
		}
		return flag;

	}

	public static Boolean validateName(Context context, TextView editText) {

		boolean isError = false;
		// Allowed characters are CJK ideographs from U+4E00 to U+9FA5, ASCII letters and digits,
		// so an inner space, as in "Li Lei", fails.
		String text = editText.getText().toString().trim();
		// With useToast false an empty name gets no inline error; only the return value reports
		// it.
		if (TextUtils.isEmpty(text)) {
			if (useToast)
				showToast(context, getString(context, R.string.input_name));
			isError = true;
		} else if (!text.matches("^[\u4e00-\u9fa5A-Za-z0-9]*$")) {

			if (useToast)
				showToast(context, getString(context, R.string.name_error));
			else {

				editText.setError(Html.fromHtml("<font color='blue'>"
						+ getString(context, R.string.name_error)
						+ "</font>"));
				editText.setFocusable(true);
				editText.requestFocus();
			}
			isError = true;
		} else {
			editText.setError(null);
		}
		return isError;

	}

	/**
	 * 密码长度判断
	 */
	public static boolean checkLength(Context context, TextView v, String errstr) {
		boolean flag = false;
		String pwd = (v.getText().toString().trim());
		// Length counts chars after trimming: 6 and 16 pass, 5 and 17 fail.
		if (pwd.length() < 6 || pwd.length() > 16) {
			if (useToast) {
				showToast(context, errstr);
			} else {

				v.setError(Html.fromHtml("<font color='blue'>" + errstr
						+ "</font>"));
				v.setFocusable(true);
				v.requestFocus();
			}
			flag = true;
		} else {
			v.setError(null);
		}
		return flag;
	}

	/**
	 * Same rules as validateName, with username messages instead.
	 */
	public static Boolean validateAccount(Context context, TextView editText) {
		boolean isError = false;
		String text = editText.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			if (useToast)
				showToast(context, getString(context, R.string.input_username));
			isError = true;
		} else if (!text.matches("^[\u4e00-\u9fa5A-Za-z0-9]*$")) {

			if (useToast)
				showToast(context, getString(context, R.string.username_error));
			else {

				editText.setError(Html.fromHtml("<font color='blue'>"
						+ getString(context, R.string.username_error)
						+ "</font>"));
				editText.setFocusable(true);
				editText.requestFocus();
			}
			isError = true;
		} else {
			editText.setError(null);
		}
		return isError;
	}

	public static boolean validatePhone(Context context, TextView editText) {

		if (checkEmpty(context, editText, getString(context, R.string.input_phone))) {
			return true;
		}
		// Needs exactly 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits; 13812345678
		// passes, while 12812345678 and 1381234567 fail.
		if (checkPattern(context, editText, getString(context, R.string.buzhengque_phone),
				"^1[34578]\\d{9}$")) {
			return true;
		}

		return false;

	}

}
