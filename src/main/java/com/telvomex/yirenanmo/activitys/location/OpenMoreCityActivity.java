/*
 * Offers a wider city choice: a grid of cities from the state "1" request, plus a search field
 * that filters a second list fetched with an empty state. A tap on either the grid or a search
 * match returns the chosen bean under "city" with RESULT_OK, which OpenCityActivity forwards to
 * its own caller. cityOpenDatas backs the grid, cityAllDatas is the search source that is never
 * shown directly, and cityShowDatas holds the current matches. Search finds nothing until
 * cityAllList has answered, because the watcher filters only what has arrived.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.CityAdapter;
import com.telvomex.yirenanmo.adapters.CityShowAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityOpenMoreCityBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OpenMoreCityActivity extends BaseActivity implements View.OnClickListener {

    private ActivityOpenMoreCityBinding binding;
    private CityAdapter cityAdapter;
    private ArrayList<CityListResp.DataBean> cityOpenDatas = new ArrayList<>();
    /**
     * Filled only by cityAllList and read only by the text watcher; no adapter shows it, so
     * changes to it need no notify.
     */
    private ArrayList<CityListResp.DataBean> cityAllDatas = new ArrayList<>();
    /**
     * Rebuilt on every edit of the search field and shown by cityShowAdapter.
     */
    private ArrayList<CityListResp.DataBean> cityShowDatas = new ArrayList<>();
    private CityShowAdapter cityShowAdapter;

    /**
     * Starts without asking for a result; OpenCityActivity instead uses startActivityForResult so
     * the picked city comes back to it.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OpenMoreCityActivity.class));
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_more_city);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        cityAdapter = new CityAdapter(this, cityOpenDatas);
        cityAdapter.setOnItemClickListener(new CityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(CityAdapter adapter, int position) {
                // Indexes the list the grid adapter was built on.
                CityListResp.DataBean city = cityOpenDatas.get(position);

                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        binding.rcvListCity.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rcvListCity.setAdapter(cityAdapter);

        cityShowAdapter = new CityShowAdapter(this, cityShowDatas);
        cityShowAdapter.setOnItemClickListener(new CityShowAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(CityShowAdapter adapter, int position) {
                // position indexes the filtered list as it stands after the latest edit, which is
                // what the result list is showing.
                CityListResp.DataBean city = cityShowDatas.get(position);

                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        binding.rcvListShow.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvListShow.setAdapter(cityShowAdapter);

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so a query of only spaces counts as empty.
                String keyWord = binding.etContent.getText().toString().trim();
                // An empty query clears the matches, leaving the result list blank instead of
                // showing every city.
                if (TextUtils.isEmpty(keyWord)) {
                    cityShowDatas.clear();
                    cityShowAdapter.notifyDataSetChanged();
                } else {
                    cityShowDatas.clear();
                    // Plain substring match in server order: with names "Shanghai" and "Shangrao",
                    // the query "Shang" keeps both and "hai" keeps only the first.
                    for (CityListResp.DataBean data : cityAllDatas) {
                        if (data.getName().contains(keyWord)) {
                            cityShowDatas.add(data);
                        }
                    }
                    cityShowAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both requests are started at once and neither waits for the other.
        cityList("1");
        cityAllList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 城市列表
     */
    private void cityList(String state) {
        Map<String, String> maps = new HashMap<>();
        maps.put("state", state);
        OkHttpManager.getInstance().getRequest(this, "https://api.example/city/list", maps, new LoadCallBack<CityListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, CityListResp resp) {
                // Clears before refilling so a second load does not duplicate grid cities.
                cityOpenDatas.clear();
                if (resp.getCode() == 200) {
                    cityOpenDatas.addAll(resp.getData());
                    cityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onEror(Call call, int errorNo, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * 城市列表
     */
    private void cityAllList() {
        Map<String, String> maps = new HashMap<>();
        // Sent with an empty state, unlike the "1" used for the grid; this response feeds only the
        // search.
        maps.put("state", "");
        OkHttpManager.getInstance().getRequest(this, "https://api.example/city/list", maps, new LoadCallBack<CityListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, CityListResp resp) {
                // Cleared first, so a reply whose code is not 200 leaves search with no cities to
                // match.
                cityAllDatas.clear();
                if (resp.getCode() == 200) {
                    cityAllDatas.addAll(resp.getData());
                }
            }

            @Override
            protected void onEror(Call call, int errorNo, Exception e) {
                // On failure the search source stays as it was, which is empty if this was the
                // first load.
                showToast("服务接口异常，请重试。");
            }
        });
    }
}
