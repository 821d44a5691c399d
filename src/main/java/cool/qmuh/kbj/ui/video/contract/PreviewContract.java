/*
 * Lists what VideoInvitePresenter needs from its screen: tips, closing with a result code, hiding
 * the preview, and the camera surface.
 */
package cool.qmuh.kbj.ui.video.contract;

import android.view.SurfaceHolder;

import cool.qmuh.kbj.context.ContextProvider;

public interface PreviewContract {

    interface PreviewView extends ContextProvider{

        void showTip(String tip);

        void finishActivity(int resultCode);

        void hidePreview();

        SurfaceHolder getPreviewHolder();

    }
}
