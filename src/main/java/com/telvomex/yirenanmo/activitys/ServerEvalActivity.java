/*
 * Lists the user's orders fetched with orderStatus "2" and sends each tapped order either to
 * evaluation or to order detail. The list reloads in onResume, so it refreshes on first display
 * and whenever the user comes back from those screens, and also on pull-to-refresh. A
 * customer-service sheet offers copying the stored QQ number to the clipboard or opening the
 * dialer with the stored phone number.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.OrderListAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityServerEvalBinding;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.ActionSheet;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerEvalActivity extends BaseActivity {
    private ActivityServerEvalBinding binding;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Backing list shared with mOrderListAdapter; item positions from the adapter index into it
     * directly.
     */
    private ArrayList<OrderListResp.DataBean> mOrderDatas = new ArrayList<>();
    /**
     * Kept in a field so the sheet's own click listeners can dismiss it after they act.
     */
    private ActionSheet actionSheet;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_server_eval);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        mOrderListAdapter = new OrderListAdapter(this, mOrderDatas);
        mOrderListAdapter.setOnItemClickListener(new OrderListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(OrderListAdapter adapter, int position) {
                OrderListResp.DataBean bean = mOrderDatas.get(position);
                // The null check comes first so an order without a status goes to
                // OrderDetailActivity; only status "6" opens EvalActivity.
                if(bean.getStatus()!=null&&bean.getStatus().equals("6")){
                    EvalActivity.startActivity(ServerEvalActivity.this, bean);
                }else{
                    OrderDetailActivity.startActivity(ServerEvalActivity.this, bean);
                }

            }

            // Pay and cancel taps from the adapter are accepted but do nothing on this screen.
            @Override
            public void onItemPayClicked(OrderListAdapter adapter, int position) {

            }

            @Override
            public void onItemCancleClicked(OrderListAdapter adapter, int position) {

            }
        });
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(mOrderListAdapter);
        // Starts with no spinner; the first load comes from onResume rather than a refresh
        // gesture.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderList();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.llyCallCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog();
            }
        });
    }

    /**
     * Left empty because onResume also runs right after creation and performs the first load.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        orderList();
    }

    /**
     * Replaces the whole list with the server's orders for status "2"; no paging, so each call
     * reloads everything.
     */
    private void orderList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderStatus", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://app.example/item/orderList", "json", new LoadCallBack<OrderListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, OrderListResp resp) {
                if (resp.getCode() == 200) {
                    mOrderDatas.clear();
                    mOrderDatas.addAll(resp.getData());
                    mOrderListAdapter.notifyDataSetChanged();
                    // An empty result shows the llyNone placeholder and hides the list container;
                    // a non-empty one does the reverse.
                    if (mOrderDatas.size() > 0) {
                        binding.llyNone.setVisibility(View.GONE);
                        binding.swipeRefresh.setVisibility(View.VISIBLE);
                    } else {
                        binding.llyNone.setVisibility(View.VISIBLE);
                        binding.swipeRefresh.setVisibility(View.GONE);
                    }

                } else {
                    showToast(resp.getMsg() + "");
                }
                // The spinner is cleared on non-200 replies as well as on success, and again in
                // onEror, so no outcome leaves it running.
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
                binding.swipeRefresh.setRefreshing(false);
            }

        }, jsonObject);
    }

    /**
     * Both contact values come from SPUtil with an empty-string default, so the sheet rows show
     * whatever was last stored.
     */
    public void showCallDialog() {
        String QQ = SPUtil.get(this, "kefu_qq", "");
        final String TEL = SPUtil.get(this, "kefu_tel", "");
        actionSheet = new ActionSheet.DialogBuilder(this)
                .setTitleTextSize(12)
                .setTitle("联系客服")
                .addSheet("QQ：" + QQ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyContentToClipboard(QQ, ServerEvalActivity.this);
                        actionSheet.dismiss();
                    }
                })
                .addSheet("电话：" + TEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills the dialer with the number; the user still
                        // presses call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                        startActivity(intent);
                        actionSheet.dismiss();
                    }
                })
                .addCancelListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionSheet.dismiss();
                            }
                        })
                .create();

    }

    /**
     * Places the text on the system clipboard as plain text under a fixed label, then confirms
     * with a toast.
     */
    public void copyContentToClipboard(String content, Context ctx) {
        ClipboardManager manager = (ClipboardManager) ctx.getSystemService(CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("Label", content));
        showToast("已黏贴到粘贴板");
    }
}
