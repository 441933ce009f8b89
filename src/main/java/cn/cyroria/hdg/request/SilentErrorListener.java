package cn.cyroria.hdg.request;

import com.android.volley.VolleyError;
import com.android.volley.o;

class SilentErrorListener implements o{

	@Override
	public void a(VolleyError error) {	
		
	}
}
