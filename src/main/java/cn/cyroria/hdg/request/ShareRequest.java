package cn.cyroria.hdg.request;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

public class ShareRequest extends ApiRequest<Boolean> {

	public ShareRequest() {
		super(28, new ShareResultListener(), new SilentErrorListener());
	}

	@Override
	protected n<Boolean> a(k response) {
		n<Boolean> result;
		try {
			if (response.b.length == 1 && response.b[0] == 1) {
				result = n.a(true,
						i.a(response));
			} else {
				result = n.a(false,
						i.a(response));
			}
		} catch (Exception ex) {
			result = n.a(new ParseError(ex));
		}
		return result;
	}
}
