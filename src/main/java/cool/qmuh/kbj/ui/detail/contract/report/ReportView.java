package cool.qmuh.kbj.ui.detail.contract.report;

import android.content.Context;

/**
 * The report screen as ReportPresenter sees it: the context it opens the success screen from.
 */
public interface ReportView {
    Context getContext();
}
