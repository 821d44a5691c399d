/*
 * Loads the income record list into an adapter it creates, one page at a time. initList must run
 * first because loadRecords uses the adapter. After that, the adapter's load-more listener asks
 * for the next page, and refresh restarts from page 1. Both paths share pageIndex, which moves
 * forward after each object reply.
 */
package cool.qmuh.kbj.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.IncomeRecord;
import cool.qmuh.kbj.data.model.IncomeRecordList;
import cool.qmuh.kbj.ui.pay.adapter.IncomeRecordAdapter;
import cool.qmuh.kbj.ui.pay.contract.IncomeContract;

import java.util.List;

public class IncomeRecordPresenter {
    private Context context;
    private IncomeContract.IncomeView view;
    private IncomeRecordAdapter adapter;

    private int pageIndex = 1;
    /**
     * Held as text for the request and parsed back to a number when deciding whether a page was
     * the last.
     */
    private String pageSize = "20";

    public IncomeRecordPresenter(IncomeContract.IncomeView view) {
        this.view = view;
        context = view.getContext();
    }

    public void loadRecords(final boolean isRefresh) {
        ServerApi.getIncomeRecords(pageIndex, pageSize, new DataCallback<IncomeRecordList>() {
            @Override
            public void onResult(IncomeRecordList data, boolean error) {
                // The page index advances even when the reply reports an error, so a later load
                // asks for the following page.
                pageIndex++;
                if (error) {
                    adapter.setEmptyView(R.layout.charm_empty);
                } else {
                    if (data != null) {
                        List<IncomeRecord> datas = data.getIncomeFlowList();
                        if (!ListUtils.isEmpty(datas)) {
                            if (isRefresh) {
                                adapter.setNewData(datas);
                            } else {
                                if (datas.size() > 0) {
                                    adapter.addData(datas);
                                }
                            }
                            // A short page ends paging. With size 20, a page of 20 completes this
                            // load and allows another, while a page of 7 ends it.
                            if (datas.size() < Integer.parseInt(pageSize)) {
                                adapter.loadMoreEnd(isRefresh);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty page clears the list on refresh and ends paging in both
                            // cases.
                            if (isRefresh) {
                                adapter.setNewData(datas);
                            }
                            adapter.loadMoreEnd(isRefresh);
                        }
                    }
                }
                // The view's refresh state is set after every object reply, whether it succeeded
                // or not.
                view.setRefreshState(1);
            }

            @Override
            public void onStringResult(String string, boolean error) {
                view.setRefreshState(1);
                if (error) {
                    view.showError(false, TextUtils.isEmpty(string) ? context.getString(R.string.tip_error) : string);
                } else if (isRefresh) {
                    // A non-error string reply on refresh turns loading more back on; on a
                    // load-more call it marks that load as failed.
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public void refresh() {
        pageIndex = 1;
        loadRecords(true);
    }

    public void initList(RecyclerView recyclerView) {
        adapter = new IncomeRecordAdapter(R.layout.item_income_record);
        view.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, recyclerView);
    }
}
