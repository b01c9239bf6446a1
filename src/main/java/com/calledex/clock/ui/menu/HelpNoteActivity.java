/*
 * Shows two four-column grids of help entries, one fed from the phone list and one from the app
 * list. Each list comes from a bundled asset file: the file is read as a string, decrypted with
 * DES, parsed as a JSON array, and mapped element by element to ItemBean. Both lists are filled
 * before either HelpTipAdapter is created, and each adapter is then attached to its own grid.
 */
package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.calledex.clock.R;
import com.calledex.clock.adapter.HelpTipAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.ItemBean;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.DES;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HelpNoteActivity extends BaseAppCompatActivity {


    /**
     * This grid shows the app entries; recyclerView shows the phone entries.
     */
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    /**
     * Both lists stay null if opening or reading their asset throws IOException, because each list
     * is created only after the read succeeds.
     */
    private List<ItemBean> listPhone;
    private List<ItemBean> listApp;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.help_back)
    TextView helpBack;

    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.line)
    FrameLayout line;
    @BindView(R.id.des)
    TextView des;

    private HelpTipAdapter phoneAdapter,appAdapter;

    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, HelpNoteActivity.class);
        fromActivity.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.help_layout;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        initPageView();
    }

    private void initPageView() {
        // 顶部导航栏
        mBaseAbl.setVisibility(View.VISIBLE);
        mBaseTvTitle.setText(getString(R.string.help_note));


        //抽取数据代码
        initPhone();

        //抽取数据代码
        initApp();


        // A null list means its asset could not be read, so the screen is asked to finish.
        if (listPhone == null || listApp == null) {
            finish();
        }
        phoneAdapter = new HelpTipAdapter(listPhone);
        appAdapter = new HelpTipAdapter(listApp);

        //核心代码:设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 4);

        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(phoneAdapter);


        // A second manager is needed because a layout manager can be attached to only one
        // RecyclerView at a time.
        GridLayoutManager manager1 = new GridLayoutManager(this, 4);

        recyclerView1.setLayoutManager(manager1);

        recyclerView1.setAdapter(appAdapter);


    }


    /**
     * Reads phone.txt from assets into listPhone. Only IOException is caught here; a parse failure
     * propagates to the caller.
     */
    private void initPhone() {
        try {
            InputStream open = getAssets().open("phone.txt");
            String str = CommonUtils.getString(open);
            listPhone = new ArrayList<>();
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The decrypted text must be a JSON array at its top level, or getAsJsonArray throws.
            JsonArray element = parser.parse(DES.decryptDES(str)).getAsJsonArray();
            for (JsonElement jsonElement : element) {
                listPhone.add(gson.fromJson(jsonElement, ItemBean.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as initPhone, reading app.txt into listApp.
     */
    private void initApp() {
        try {
            InputStream open = getAssets().open("app.txt");
            String str = CommonUtils.getString(open);
            listApp = new ArrayList<>();
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray element = parser.parse(DES.decryptDES(str)).getAsJsonArray();

            for (JsonElement jsonElement : element) {
                listApp.add(gson.fromJson(jsonElement, ItemBean.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
