package com.cydenex.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * The home's control info page: the id, name and video password fields its layout binds, filled
 * from the selected home as stored in Realm. The page edits them two-way.
 */
public class NewHomeControlInfoViewModel extends ViewModel {
    public ObservableField<String> camId = new ObservableField<>("");
    public ObservableField<String> camName = new ObservableField<>("");
    public ObservableField<String> camVideoPw = new ObservableField<>("");

    public NewHomeControlInfoViewModel() {
        Realm realm = Realm.getDefaultInstance();
        CameraInfo home = ZwaveInfoStore.selectedCamera(realm);
        if (home != null) {
            camId.set(home.getCamId());
            camName.set(home.getName());
            camVideoPw.set(home.getPassword());
        }
        realm.close();
    }
}
