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
        listener.loginActivity.tencentAuth.login(listener.loginActivity, "get_simple_userinfo", listener.loginActivity.loginListener);
    }
}
