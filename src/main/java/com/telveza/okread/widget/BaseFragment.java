package com.telveza.okread.widget;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Base of every screen: the requests it starts go into callMap and are cancelled when its view goes,
 * so no answer reaches a view that is gone.
 */
public class BaseFragment extends Fragment {
    protected final Map<Integer, Call> callMap = new HashMap<>();

    @Override
    public void onDestroyView() {
        for (Call call : callMap.values()) {
            call.cancel();
        }
        // Cleared so that a recreated view starts with no calls from its previous view.
        callMap.clear();
        super.onDestroyView();
    }
}
