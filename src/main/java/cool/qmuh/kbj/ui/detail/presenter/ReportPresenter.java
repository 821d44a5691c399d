/*
 * Sends a report about a user with free-text content, and on reply opens the report-success
 * screen, finishing the current one.
 */
package cool.qmuh.kbj.ui.detail.presenter;

import android.content.Context;

import com.online.library.util.ActivityJumper;

import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.app.ui.detail.ReportSuccessActivity;
import cool.qmuh.kbj.ui.detail.contract.report.ReportView;

public class ReportPresenter {
    private ReportView view;
    private Context context;

    public ReportPresenter(ReportView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void reportUser(String userId, String content) {
        ServerApi.reportSpace(userId, content, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isNetworkError) {
                // Runs for any onResult, whatever data holds, and ActivityJumper finishes the
                // current screen while starting the success one.
                ActivityJumper.getInstance().startActivityAndFinish(context, ReportSuccessActivity.class);
            }

            // Failures are ignored, so the user stays on the report screen with no message.
            @Override
            public void onStringResult(String result, boolean isNetworkError) {

            }
        });
    }
}
