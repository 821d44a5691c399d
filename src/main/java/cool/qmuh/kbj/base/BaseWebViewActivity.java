/*
 * Shows one web page in a data-bound layout that has a progress view and an error view. The launch
 * extra is turned into ShareParams; without a URL only the error view shows and nothing loads.
 * Otherwise the optional title goes to the toolbar, JavaScript is turned on, and a WebViewClient
 * switches the two views as the page loads. Back steps through the page history before leaving the
 * screen, and the WebView is destroyed with the activity.
 */
package cool.qmuh.kbj.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import cool.app.R;
import cool.dating.common.GsonUtil;
import cool.qmuh.app.binding.WebBinding;

/**
 * 网页 (agreements, refund help). Opened by Navigator.navigateToWebView with the extra
 * "shareParams", a ShareParams as JSON.
 */
@Route(path = "/common/webview")
public class BaseWebViewActivity extends AppCompatActivity {

    /**
     * Carried as JSON in the launch extra. url is required and title is optional.
     */
    public static class ShareParams {
        public String url;
        public String title;

        public ShareParams(String url) {
            this.url = url;
        }

        public ShareParams(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    private WebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        // No AutowiredProcessor ran for this class, so the extra is read here.
        ShareParams shareParams = GsonUtil.fromJson(getIntent().getStringExtra("shareParams"), ShareParams.class);
        // A null result or an empty url ends setup here: the error view shows and no client is
        // set, so nothing loads.
        if (shareParams == null || TextUtils.isEmpty(shareParams.url)) {
            binding.networkError.setVisibility(View.VISIBLE);
            return;
        }
        // An empty title keeps the toolbar's own title.
        if (!TextUtils.isEmpty(shareParams.title)) {
            binding.toolbarLayout.setTitle(shareParams.title);
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hiding the error at each start clears it when a later load begins, such as a
                // step through the history.
                binding.networkError.setVisibility(View.GONE);
                binding.loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images or scripts leave the page as it is; only a failed main
                // document switches to the error view.
                if (request.isForMainFrame()) {
                    binding.loading.setVisibility(View.GONE);
                    binding.networkError.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.webView.loadUrl(shareParams.url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the web view. For example, after two link
        // taps it takes three presses to leave.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ToolbarLayout's back arrow
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super, because the web view is never used after this.
        binding.webView.destroy();
        super.onDestroy();
    }
}
