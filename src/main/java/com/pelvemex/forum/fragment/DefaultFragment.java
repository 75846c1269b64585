/*
 * Builds column type 10, storing only param1 and param2; it skips columnArgs, so none of the
 * common column keys such as col_id or status are written.
 */
package com.pelvemex.forum.fragment;

import android.os.Bundle;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;

public class DefaultFragment extends BaseColumnFragment {
    public static DefaultFragment newInstance(String param1, String param2) {
        DefaultFragment fragment = new DefaultFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
