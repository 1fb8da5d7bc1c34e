package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The form page other_settings_form_page (title, back, save, rows added in code) and the
 * settings exchange of the pages built on it: one version-1 request to libGSSc with channel 1,
 * device id and admin account / password, and its reply.
 */
class SettingsForm {
    final View root;
    final Button back;
    final Button save;
    private final LinearLayout form;

    SettingsForm(LayoutInflater inflater, ViewGroup container, int title) {
        root = inflater.inflate(R.layout.other_settings_form_page, container, false);
        back = root.findViewById(R.id.other_settings_back);
        save = root.findViewById(R.id.settings_save);
        form = root.findViewById(R.id.settings_form);
        ((TextView) root.findViewById(R.id.settings_title)).setText(title);
    }

    TextView addText(int label) {
        TextView text = new TextView(root.getContext());
        text.setText(label);
        text.setPadding(0, 24, 0, 8);
        form.addView(text);
        return text;
    }

    EditText addEdit(int label, int inputType) {
        addText(label);
        EditText edit = new EditText(root.getContext());
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        form.addView(edit);
        return edit;
    }

    EditText addAddress(int label) {
        return addEdit(label, InputType.TYPE_CLASS_PHONE);
    }

    Switch addSwitch(int label) {
        Switch s = new Switch(root.getContext());
        s.setText(label);
        s.setPadding(0, 24, 0, 8);
        form.addView(s);
        return s;
    }

    Button addButton(int label) {
        Button button = new Button(root.getContext());
        button.setText(label);
        form.addView(button);
        return button;
    }

    /** A version-1 request: channel 1, id, admin account and password, the items, end. */
    static byte[] request(int msgType, String camId, String account, String password, TLVArray items) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, 1, TLV.VERSION.ONE));
        tlvs.add(new TLV(2, camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(14, account == null ? "" : account, TLV.VERSION.ONE));
        tlvs.add(new TLV(15, password == null ? "" : password, TLV.VERSION.ONE));
        for (TLV item : items) tlvs.add(item);
        ZwaveRequestDataFactory.addFixedIp(tlvs, camId, TLV.VERSION.ONE);
        tlvs.add(new TLV(254, 0, TLV.VERSION.ONE));
        return new GSScMessage((byte) msgType, tlvs, TLV.VERSION.ONE).toByteArray();
    }

    /** Sends to libGSSc (127.0.0.1:6037) and returns the reply of that type, or null. Blocks. */
    static byte[] exchange(byte[] request, int replyType) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(20000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getLocalHost(), 6037));
            byte[] buffer = new byte[4096];
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                if ((buffer[5] & 0xff) != replyType) continue;
                byte[] data = new byte[reply.getLength()];
                System.arraycopy(buffer, 0, data, 0, data.length);
                return data;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
