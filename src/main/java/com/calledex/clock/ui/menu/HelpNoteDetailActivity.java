/*
 * Shows a vertical list of help entries for one type named in the launch intent. The type selects
 * the asset file type + ".txt", whose JSON array is decrypted unless the type is "hw", then mapped
 * to ItemBean objects and displayed through HelpDetailAdapter. The "title" extra becomes the page
 * heading.
 */
package com.calledex.clock.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.calledex.clock.R;
import com.calledex.clock.adapter.HelpDetailAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.ItemBean;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.DES;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HelpNoteDetailActivity extends BaseAppCompatActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<ItemBean> list;
    /**
     * This holds the asset base name taken from the "json" extra.
     */
    private String type;
    private HelpDetailAdapter adapter;

    /**
     * The type is stored under the "json" extra and must be non-empty. FLAG_ACTIVITY_NEW_TASK lets
     * a context that is not an activity start this screen.
     */
    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, HelpNoteDetailActivity.class);
        intent.putExtra("json", type);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.help_detail_layout;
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
        Intent intent = getIntent();
        // If the intent is absent or the type is empty, the screen is asked to finish.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("json"))) {
            type = intent.getStringExtra("json");
        } else {
            finish();
        }
        mBaseTvTitle.setText(intent.getStringExtra("title"));

        //抽取数据代码
        initData();


        if (list == null) {
            finish();
        }
        adapter = new HelpDetailAdapter(list);
        //核心代码:设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
    }


    /**
     * For example, type "abc" opens abc.txt. The list is created only after the read succeeds, so
     * an IOException leaves it null. Because type.equals is called here, type must already be set.
     */
    private void initData() {
        try {
            InputStream open = getAssets().open(type + ".txt");
            String str = CommonUtils.getString(open);
            list = new ArrayList<>();
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray element;
            // "hw" 的数据文件未加密，其余需先解密
            if (type.equals("hw")) {
                element = parser.parse(str).getAsJsonArray();
            } else {
                element = parser.parse(DES.decryptDES(str)).getAsJsonArray();
            }
            for (JsonElement jsonElement : element) {
                list.add(gson.fromJson(jsonElement, ItemBean.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
