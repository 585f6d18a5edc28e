package com.telvomex.yirenanmo.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.activitys.TechnicianDetailActivity;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the browsing, technician and booking tests: fragments, list rows, texts, screens started for a result. */
abstract class BrowseCase extends AppCase {

    static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        waitFor(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(host.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static <B extends ViewDataBinding> B binding(Fragment fragment) {
        return DataBindingUtil.getBinding(fragment.getView());
    }

    /** The row at position once the list holds it, laid out. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The view under root showing exactly this text, or null. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen started next (waiting for it), which must be of this type. */
    /** Runs the screen the caller started for a result through act and hands its result back. */
    static <A extends Activity> void result(Activity caller, Class<A> type, Consumer<A> act) {
        Intent request = started(type);
        A screen = launch(type, request);
        act.accept(screen);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A technician as the lists hand it on: the server's fields in the app's bean. */
    static TechnicianListResp.DataBean tech(int id) {
        return new Gson().fromJson(new Gson().toJson(server.store().technician(id)), TechnicianListResp.DataBean.class);
    }

    static TechnicianDetailActivity techDetail(int id) {
        return launch(TechnicianDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TechnicianDetailActivity.class).putExtra("tech", tech(id)));
    }

    static ServerDetailActivity itemDetail(int id) {
        return launch(ServerDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServerDetailActivity.class).putExtra("id", id));
    }
}
