package cn.cyroria.hdg.service;

import android.content.Intent;

/**
 * Broadcasts a connection state code from the handler. CyroRiaService posts 0 after disconnect and
 * 1 on a connect attempt.
 */
class PostStateRunnable implements Runnable {
    final CyroRiaService service;
    private final int state;

    PostStateRunnable(CyroRiaService service, int state){
        this.service = service;
        this.state = state;
    }
    @Override
    public void run() {

        Intent intent = new Intent("cn.cyroria.hdg.receiver.guitar_state_changed");
        intent.putExtra("cn.cyroria.hdg.receiver.guitar_state", state);
        service.sendBroadcast(intent);
    }
}
