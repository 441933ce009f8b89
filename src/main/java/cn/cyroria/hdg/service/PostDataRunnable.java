/*
 * Handler task that broadcasts one CyroRiaData reading on the same guitar_state_changed action
 * that postState uses. State code 3 sets these data broadcasts apart from the 0 and 1 codes that
 * CyroRiaService posts.
 */
package cn.cyroria.hdg.service;

import android.content.Intent;

import cn.cyroria.hdg.bean.CyroRiaData;

class PostDataRunnable implements Runnable {

    final CyroRiaService service;
    private final CyroRiaData data;

    PostDataRunnable(CyroRiaService service, CyroRiaData data){
        this.service = service;
        this.data = data;
    }
    @Override
    public void run() {
        Intent intent = new Intent("cn.cyroria.hdg.receiver.guitar_state_changed");
        intent.putExtra("cn.cyroria.hdg.receiver.guitar_state", 3);
        intent.putExtra("cn.cyroria.hdg.receiver.guitar_data", data);
        service.sendBroadcast(intent);
    }
}
