/*
 * Hosts the user account list as an activity driven by events from
 * UserManagementActivityViewModel. onCreate wires the buttons and observers, then starts the first
 * load. The list is built on the init event, and later list events redraw the rows and switch
 * between the empty layout and the list. The add button and row taps start UserDetailActivity for
 * a result and reload all accounts when it returns RESULT_OK. A row's image request opens a
 * context menu that either resets the picture or launches the gallery picker; userId holds the
 * chosen account until the pick returns.
 */
package com.cydenex.mCamView2.UserManagement;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityUserManagementBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.UserManagementActivityViewModel;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import java.util.List;

public class UserManagementActivity extends FragmentActivity {

    ActivityUserManagementBinding databinding;
    UserManagementActivityViewModel viewModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databinding =  DataBindingUtil.setContentView(this, R.layout.activity_user_management);

        // Applies the typeface loaded from assets to the views under relayout.
        ZwaveShareData.instance().setFont(databinding.relayout, AppUtils.getTypefaceByCustom(getAssets()));

        // The view model is scoped to this activity, so the provider returns the same instance
        // across configuration changes.
        viewModel = new ViewModelProvider(UserManagementActivity.this).get(UserManagementActivityViewModel.class);
        // The adapter is created only in initUserList. getAdapter() in the data events below is
        // therefore non-null only after this event has fired.
        viewModel.getInitUserListEvent().observe(this,(Void)->{
            initUserList();
        });
        initRemoveBtn();
        initAddBtn();
        initBackBtn();
        initSwipeRefreshLayout();

        viewModel.getGotoUserDetailEvent().observe(this,(UserAccountInfo)->{
            gotoUserDetailActivity(UserAccountInfo);
        });

        // Three events share one reaction: stop the pull-to-refresh spinner, redraw every row from
        // the view model's list, and pick the empty or list layout.
        viewModel.getInitUserDataListEvent().observe(this,(Void)->{
            databinding.swipeRefreshLayout.setRefreshing(false);
            databinding.recyclerView.getAdapter().notifyDataSetChanged();
            checkUIVisibility();
        });

        viewModel.getRefrashUserDataListEvent().observe(this,(Void)->{
            databinding.swipeRefreshLayout.setRefreshing(false);
            databinding.recyclerView.getAdapter().notifyDataSetChanged();
            checkUIVisibility();
        });


        viewModel.getNotifyOnDataChangedEvent().observe(this,(Void)->{
            databinding.swipeRefreshLayout.setRefreshing(false);
            databinding.recyclerView.getAdapter().notifyDataSetChanged();
            checkUIVisibility();
        });

        // Keeps the account id for onContextItemSelected and onActivityResult. It then registers
        // the root view and opens its context menu at once.
        viewModel.getSetUserImage().observe(this,(UserAccountInfo)->{
            userId = UserAccountInfo.getUserAccountId();
            registerForContextMenu(databinding.getRoot());
            databinding.getRoot().showContextMenu();
        });

        viewModel.getRemoveUserEvent().observe(this,(UserAccountInfo)->{
            showConfirmRemoveDialog(UserAccountInfo);
        });


        // Starts the initial load only after every observer and listener above is in place.
        viewModel.firstGetUserInfo();
    }


    private void initBackBtn(){
        databinding.zwaveBack.setOnClickListener((v)->{
            finish();
        });
    }

    /**
     * The view model's list must not be null. An empty list shows only the add layout and hides
     * the list container with GONE. The add and remove icons become INVISIBLE instead, so they
     * keep their layout space.
     */
    private void checkUIVisibility(){
        List<UserAccountInfo> list = viewModel.getUserAccountInfoList();
        if (list.size()==0){
            // add layout
            databinding.emptyAddLayout.setVisibility(View.VISIBLE);
            databinding.swipeRefreshLayout.setVisibility(View.GONE);
            databinding.zwaveAdd.setVisibility(View.INVISIBLE);
            databinding.zwaveRemove.setVisibility(View.INVISIBLE);
        }else{
            // user list
            databinding.emptyAddLayout.setVisibility(View.GONE);
            databinding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            databinding.zwaveAdd.setVisibility(View.VISIBLE);
            databinding.zwaveRemove.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Back and outside touches can't dismiss the dialog, so one button must be pressed. Yes
     * removes the account and turns the spinner on until a later list event turns it off. No calls
     * changeDeleteMode, the same call the remove icon makes.
     */
    private void showConfirmRemoveDialog(UserAccountInfo UserAccountInfo){
        String userName = UserAccountInfo.getUserName();
        new AlertCustomDialog(this)
                .setMessage(getResources().getString(R.string.ask_remove_user_account) + userName + " ?")
                .setCancelable(false)
                .setPositiveButton(com.cydenex.mCamView2.R.string.yes,(dialogInterface, i) -> {
                    viewModel.removeUserInfo(UserAccountInfo);
                    databinding.swipeRefreshLayout.setRefreshing(true);
                })
                .setNegativeButton(com.cydenex.mCamView2.R.string.no, (dialogInterface, i) -> {
                    viewModel.changeDeleteMode();
                })
                .create()
                .show();
    }

    /**
     * Both the empty-state layout and the add icon open UserDetailActivity under the add request
     * code, with no account selected.
     */
    private void initAddBtn(){
      databinding.emptyAddLayout.setOnClickListener((v)->{
          gotoAddUserActivity();
      });

      databinding.zwaveAdd.setOnClickListener((v)->{
          gotoAddUserActivity();
      });
    }

    private void initRemoveBtn(){
        databinding.zwaveRemove.setOnClickListener((v)->{
            // Begins a delayed transition on relayout before the mode change, so the layout
            // changes that follow are animated.
            TransitionManager.beginDelayedTransition(databinding.relayout);
            viewModel.changeDeleteMode();
        });
    }

    private void initSwipeRefreshLayout(){
        databinding.swipeRefreshLayout.setOnRefreshListener(()->{
            viewModel.RefreshAllUserInfo();
        });
    }

    /**
     * A drag starts only on long press, never on move. The adapter reads the view model directly.
     * The drag manager wraps it, the wrapper is set on the RecyclerView, and the manager is
     * attached last. Each run also adds another LinearDecoration of 10.
     */
    private void initUserList(){
        RecyclerView recyclerView = databinding.recyclerView;
        final RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setInitiateOnLongPress(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration( new LinearDecoration(10));

        UserManagementDragAdapter recyclerAdapter  =new UserManagementDragAdapter(viewModel);


        RecyclerView.Adapter wrappedAdapter =recyclerViewDragDropManager.createWrappedAdapter(recyclerAdapter);
        recyclerView.setAdapter(wrappedAdapter);

        recyclerViewDragDropManager.attachRecyclerView(recyclerView);
    }



    private void gotoAddUserActivity(){
        Intent intent = new Intent();
        intent.setClass(this, UserDetailActivity.class);
        startActivityForResult(intent,REQUEST_CODE_ADD_USER_ACTIVITY);
    }


    /**
     * Selects the account before launching. onActivityResult clears the selection when the detail
     * screen returns RESULT_OK.
     */
    private void gotoUserDetailActivity(UserAccountInfo UserAccountInfo){
        viewModel.selectUserAccountInfo(UserAccountInfo);
        Intent intent = new Intent();
        intent.setClass(this, UserDetailActivity.class);
        startActivityForResult(intent, REQUEST_CODE_USER_DETAIL_ACTIVITY);
    }

    /**
     * The ids 21 and 22 pick the branches in onContextItemSelected. Cancel is added with id 0,
     * which no case handles, so it only reaches the base method.
     */
    private static final int OPEN_CAMERA=21;
    private static final int OPEN_GARLARY=22;
    // Change picture /DefaultIcon / Cancel
    private int userId=-1;

    /**
     * Clears the menu first so repeated openings don't stack items. The order is default icon,
     * change picture, cancel.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
        menu.setHeaderTitle(getResources().getString(R.string.schedule_sd_card_edit));
        menu.add( 0, OPEN_GARLARY, 0,   R.string.default_icon );
        menu.add( 0, OPEN_CAMERA, 0,  R.string.change_picture );
        menu.add( 0, 0, 0,R.string.cancel);
        super.onCreateContextMenu(menu, v, menuInfo);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The id named OPEN_GARLARY carries the default-icon label and deletes the account's
        // custom image. OPEN_CAMERA carries the change-picture label and opens the gallery.
        switch (item.getItemId()){
            case OPEN_GARLARY:
                viewModel.deleteCustomImage(userId,2);
                databinding.recyclerView.getAdapter().notifyDataSetChanged();

                break;
            case OPEN_CAMERA:

                final  String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
                // Without read permission, this pass only requests it with code 1 and the picker
                // stays closed. Once permission is granted, choosing the item again opens the
                // picker.
                if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(this,new String[]{
                            READ_EXTERNAL_STORAGE},1);

                    // Permission has not been granted and must be requested.
                }else{
                    // ACTION_PICK on external images returns the chosen image's URI under request
                    // code 100.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);

                }

                break;

        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Add and detail results share one branch. On RESULT_OK the selection is cleared and the
        // whole list reloaded; any other result leaves both untouched.
        switch (requestCode){
            case REQUEST_CODE_USER_DETAIL_ACTIVITY:
            case REQUEST_CODE_ADD_USER_ACTIVITY:
                if(resultCode == RESULT_OK){

                    viewModel.deselectUserAccountInfo();
                    viewModel.getAllUserInfo();
                }
                break;
            case 100:{
                if(resultCode == RESULT_OK){
                    if (data != null) {
                        Uri resultsUri = data.getData();
                        String result = null;
                        // Turns the picked URI into a file path through the DATA column. The
                        // cursor is closed in finally. A null cursor, an empty result or a missing
                        // column leaves result null, and then no image is saved.
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(resultsUri, proj, null, null, null);
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(proj[0]);
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    result = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if (result != null) {
                            viewModel.setCustomImage(result,userId,2);
                        }
                        // The pending id is cleared whether or not a path was found, and every row
                        // is redrawn.
                        userId=-1;
                        databinding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                break;
            }

        }
    }


    /**
     * Two distinct codes let onActivityResult tell the screens apart, though both are handled the
     * same way.
     */
    private final  static int REQUEST_CODE_ADD_USER_ACTIVITY=29;
    private final  static int REQUEST_CODE_USER_DETAIL_ACTIVITY =30;
}
