/*
 * A base page that inflates getContentLayoutId, binds ButterKnife fields to that root, and then
 * runs the subclass hooks. It also tracks the broadcast receivers it registered so all of them are
 * unregistered when the page is destroyed. mContext, the host activity from onAttach on, is used
 * both to register and to unregister, so every receiver is held by that one context.
 */
package me.sunlight.sdk.common.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base page. initArgs gets the arguments (never null) in onCreate; the layout is inflated and
 * ButterKnife-bound in onCreateView; initWidget and initData run in onViewCreated, once getView()
 * is set.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;
    private final List<BroadcastReceiver> mReceivers = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Nothing here clears it, so it keeps its value after detach.
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        initArgs(args != null ? args : new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View root = inflater.inflate(getContentLayoutId(), container, false);
        // Binds to root directly because getView() is still null at this point.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initArgs(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /**
     * Registers receiver with the activity for the app's own broadcasts of action, until the page is
     * destroyed.
     */
    protected void registerReceiver(BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only this app's own broadcasts reach the receiver on API 33 and later.
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
        // Recorded so that onDestroy can unregister it.
        mReceivers.add(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity used to register; the list is then cleared, so a second
        // destroy does nothing.
        for (BroadcastReceiver receiver : mReceivers) {
            mContext.unregisterReceiver(receiver);
        }
        mReceivers.clear();
    }
}
