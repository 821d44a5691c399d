/*
 * Loads the withdraw record list into an adapter it creates, with the same page flow as the income
 * list: initList first, then loadRecords through refresh or the adapter's load-more listener.
 * pageSize is empty here, so each non-empty reply ends paging. An empty or null record list leaves
 * the adapter and its paging state unchanged.
 */
package cool.qmuh.kbj.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.WithdrawRecord;
import cool.qmuh.kbj.data.model.WithdrawRecordList;
import cool.qmuh.kbj.ui.pay.adapter.WithdrawRecordAdapter;
import cool.qmuh.kbj.ui.pay.contract.IncomeContract;

import java.util.List;

public class WithdrawRecordPresenter {
    private Context context;
    private IncomeContract.IncomeView view;
    private WithdrawRecordAdapter adapter;

    private int pageIndex = 1;
    /**
     * Sent as is with the request. The empty check below relies on it staying empty or numeric.
     */
    private String pageSize = "";

    public WithdrawRecordPresenter(IncomeContract.IncomeView view) {
        this.view = view;
        context = view.getContext();
    }

    public void loadRecords(final boolean isRefresh) {
        ServerApi.getWithdrawRecords(pageIndex, pageSize, new DataCallback<WithdrawRecordList>() {
            @Override
            public void onResult(WithdrawRecordList data, boolean error) {
                // The index advances even for an error reply, as in the income list.
                pageIndex++;
                if (error) {
                    // An error reply sets the common empty layout on the adapter; existing items
                    // are not cleared here.
                    adapter.setEmptyView(R.layout.common_empty);
                } else {
                    if (data != null) {
                        List<WithdrawRecord> datas = data.getListRecord();
                        if (datas != null && !datas.isEmpty()) {
                            if (isRefresh) {
                                adapter.setNewData(datas);
                            } else {
                                if (datas.size() > 0) {
                                    adapter.addData(datas);
                                }
                            }
                            // an empty page size requests everything at once
                            if (TextUtils.isEmpty(pageSize) || datas.size() < Integer.parseInt(pageSize)) {
                                // The empty check runs first, so Integer.parseInt never sees the
                                // empty size. With the current value, every non-empty page ends
                                // here.
                                adapter.loadMoreEnd(isRefresh);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }
                view.setRefreshState(1);
            }

            @Override
            public void onStringResult(String string, boolean error) {
                // The refresh state is set before branching, so every string reply updates it.
                view.setRefreshState(1);
                if (error) {
                    view.showError(false, TextUtils.isEmpty(string) ? context.getString(R.string.tip_error) : string);
                } else if (isRefresh) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Resetting the index before loading makes the request start from page 1.
     */
    public void refresh() {
        pageIndex = 1;
        loadRecords(true);
    }

    public void initList(RecyclerView recyclerView) {
        adapter = new WithdrawRecordAdapter(R.layout.item_withdraw_record);
        view.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, recyclerView);
    }
}
