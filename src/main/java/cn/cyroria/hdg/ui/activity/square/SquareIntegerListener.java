package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import cn.cyroria.hdg.request.IntCodeRequest;

class SquareIntegerListener implements Response.Listener<Integer> {

    private final IntCodeRequest callback;

    SquareIntegerListener(ClearConfirmClickListener owner, IntCodeRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Integer result) {
        // Reads the request's tag and nothing more: the integer result is dropped.
        callback.getIntTag();
    }

}
