package cn.cyroria.hdg.ui.activity;

/**
 * Calls tencentAuth.login again with "get_simple_userinfo" and loginListener. It is posted to
 * the UI thread by QqUserInfoListener.
 */
class QqUserInfoRetryRunnable implements Runnable
{
    final QqUserInfoListener listener;

    QqUserInfoRetryRunnable(QqUserInfoListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity3.tencentAuth.login(listener.activity3, "get_simple_userinfo", listener.activity3.loginListener);
    }
}
