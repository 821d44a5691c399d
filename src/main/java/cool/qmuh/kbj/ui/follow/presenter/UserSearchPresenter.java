/*
 * Looks up a user by the account the view supplies and, on a match, passes that user's guid back
 * to the view. openUserDetail then starts the detail screen for a given id. An empty account only
 * shows a prompt and sends no request.
 */
package cool.qmuh.kbj.ui.follow.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserDetailforOther;
import cool.qmuh.kbj.parcelable.UserDetailParcelable;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.follow.contract.FindContract;

/**
 * Looks up a user by the entered account and opens the user's detail page.
 */

public class UserSearchPresenter {
    private FindContract.FindView view;
    private Context context;

    public UserSearchPresenter(FindContract.FindView view){
        this.view=view;
        this.context = view.getContext();
    }

    public void searchUser(){
        String account = view.getSearchId();
        // TextUtils.isEmpty is true for both null and "", so either input shows the enter-id
        // prompt instead of searching.
        if(!TextUtils.isEmpty(account)){
            ServerApi.searchUserByAccount(account, new DataCallback<UserDetailforOther>() {

                @Override
                public void onResult(UserDetailforOther userDetailforOther, boolean isFromLocal) {
                    if (userDetailforOther != null) {
                        // A lookup counts as found only when getIsSucceed() equals "1"; any other
                        // value shows the account-missing message. A null result shows nothing.
                        if (userDetailforOther.getIsSucceed().equals("1")){
                            UserDetail userDetail = userDetailforOther.getUserDetail();
                            // If the detail or its UserBase is missing, the screen stays unchanged
                            // and no message is shown.
                            if (userDetail != null) {
                                UserBase userBase = userDetail.getUserBase();
                                if (userBase != null) {
                                    userBase.getGender();
                                    // The guid is passed as a string, and the view decides what to
                                    // do with it.
                                    view.searchUser(String.valueOf(userBase.getGuid()));
                                }
                            }

                        }else{
                            view.showErrorMessage(context.getString(R.string.find_account_miss));
                        }
                    }
                }

                @Override
                public void onStringResult(String string, boolean isNull) {
                    // Every string reply is treated as not found, whether it is null or not.
                    view.showErrorMessage(context.getString(R.string.find_account_miss));
                }
            });
        }else{
            view.notify(context.getString(R.string.find_edit_id));
        }

    }

    public void openUserDetail(String uuid) {
        // The uuid travels to UserDetailActivity inside a UserDetailParcelable, started through
        // ActivityJumper.
        ActivityJumper.getInstance().startActivityWithData(context, UserDetailActivity.class, new UserDetailParcelable(uuid));
    }
}
