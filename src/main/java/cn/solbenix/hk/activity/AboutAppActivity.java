/*
 * Shows the app logo and version name, checks for updates through the Umeng update agent, and
 * opens web pages for the service terms and the company info. When the views are set up, a check
 * runs with the auto popup turned off. Pressing the check button turns the popup on, forces a
 * check and shows a loading message. The agent and AboutAppUpdateListener share the listener field
 * and the checkingUpdate flag.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.R;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {
    private ImageView logoImage;
    private TextView copyrightText;
    TextView versionText;
    /**
     * Only the check button sets this to true. The automatic check in initViews leaves it false.
     */
    Boolean checkingUpdate = false;
    /**
     * Built once with this activity. The automatic check and the manual check both hand this same
     * instance to the update agent.
     */
    private UmengUpdateListener updateListener = new AboutAppUpdateListener(this);

    @Override
    protected void initViews() {
        logoImage = (ImageView) findViewById(R.id.image_logo);
        copyrightText = (TextView) findViewById(R.id.text_copyright);
        versionText = (TextView) findViewById(R.id.text_version);
        logoImage.setImageResource(R.drawable.app_logo);
        // The update check runs inside the same try as the version lookup. If the package info
        // can't be found, no automatic check is made.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionText.setText(getStringById(R.string.txt_versionname)
                    + pInfo.versionName);
            // 友盟自动升级提示
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(updateListener);
            UmengUpdateAgent.update(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_check_update).setOnClickListener(this);
        findViewById(R.id.layout_protocol).setOnClickListener(this);
        findViewById(R.id.layout_company_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        // The listener is set again and the popup turned on before forceUpdate, because the
        // automatic check left the popup off. Nothing in this method hides the loading message
        // again.
        case R.id.btn_check_update: {
            // 友盟自动升级提示
            checkingUpdate = true;
            UmengUpdateAgent.setUpdateListener(updateListener);
            UmengUpdateAgent.setUpdateAutoPopup(true);
            UmengUpdateAgent.forceUpdate(this);
            showLoadingMessage(getStringById(R.string.txt_checking_update));
            showLoading();
        }
            break;
        case R.id.layout_protocol:
            // Both web rows open WebViewActivity. The title and the URL go in the extras under its
            // titleKey and urlKey.
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.titleKey, getStringById(R.string.term_service));
            intent.putExtra(WebViewActivity.urlKey, "http://www.appvendor.example/app/about/legal");
            startActivity(intent);
            break;
        case R.id.layout_company_info:
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.titleKey, getStringById(R.string.more_info));
            intent.putExtra(WebViewActivity.urlKey, "http://www.appvendor.example/app/about/company");
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        setTitleText(getStringById(R.string.app_name));
    }

}
