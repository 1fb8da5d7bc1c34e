package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackAccountGetter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Entry of Dropbox playback: the linked Dropbox accounts. Tapping one makes it the selected
 * account (the SelectDropBoxInfo row) and opens its camera folders; a long press unlinks it.
 * "Add" signs in through DropBoxLogin, whose authorisation code DropboxPlaybackAccountGetter
 * turns into a stored account.
 */
public class DropBoxStart extends FragmentActivity {
    private static final int REQUEST_LOGIN = 1;

    private final ArrayList<DropBoxData> accounts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final DropboxPlaybackAccountGetter getter = DropboxPlaybackAccountGetter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_start);
        ((TextView) findViewById(R.id.dropbox_start_title)).setText(R.string.drop_box);
        Button back = findViewById(R.id.dropbox_start_back);
        back.setText(R.string.back);
        back.setOnClickListener(v -> finish());
        Button add = findViewById(R.id.dropbox_add_account);
        add.setText(R.string.add_account);
        add.setOnClickListener(v -> startActivityForResult(new Intent(this, DropBoxLogin.class), REQUEST_LOGIN));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.dropbox_account_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openAccount(accounts.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            askToRemove(accounts.get(position));
            return true;
        });
        loadAccounts();
    }

    private void loadAccounts() {
        accounts.clear();
        adapter.clear();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<DropBoxInfo> rows = realm.where(DropBoxInfo.class).findAll();
            for (DropBoxInfo info : rows) {
                DropBoxData data = DropBoxData.fromInfo(info);
                accounts.add(data);
                adapter.add(data.user_name + (data.quota == null ? "" : "  (" + data.quota + ")"));
            }
        } finally {
            realm.close();
        }
        // The getter adds a newly linked account to this same list, replacing one of the same name.
        getter.setDropBoxDataArray(new ArrayList<>(accounts));
        adapter.notifyDataSetChanged();
    }

    private void openAccount(DropBoxData data) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                DropBoxInfo info = r.where(DropBoxInfo.class).equalTo("user_name", data.user_name).findFirst();
                // One selection row: the previous choice is replaced.
                r.where(SelectDropBoxInfo.class).findAll().deleteAllFromRealm();
                SelectDropBoxInfo select = r.createObject(SelectDropBoxInfo.class);
                select.realmSet$dropBoxInfo(info);
            });
        } finally {
            realm.close();
        }
        startActivity(new Intent(this, DropBoxFolderList.class));
    }

    private void askToRemove(DropBoxData data) {
        new AlertCustomDialog(this)
                .setTitle(data.user_name)
                .setMessage(R.string.delcam_are_you_sure_you_want_to_delete_qm)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    getter.deleteDropBoxInfo(data.user_name);
                    loadAccounts();
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOGIN || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        String code = data.getExtras().getString("tempKey");
        if (code == null) return;
        getter.getDropboxData(code, new DropboxPlaybackAccountGetter.CallBack() {
            @Override
            public void onComplete() {
                loadAccounts();
            }

            @Override
            public void onError() {
                Toast.makeText(DropBoxStart.this, R.string.dropbox_login_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
