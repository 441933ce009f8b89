/*
 * Detects shakes from the accelerometer. start registers for events at game rate, and each event
 * arriving at least 70 ms after the last accepted one is compared with the previous reading. A
 * large enough rate of change calls the OnShakeListener. stop unregisters, and isRunning reflects
 * only these two calls, not whether a sensor exists.
 */
package cn.cyroria.hdg.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 
 * 摇一摇操作监听器.
 * 
 */
public class ShakeListener implements SensorEventListener
{
	private SensorManager sensorManager;

	private Sensor accelerometer;

	private Context context;

	private OnShakeListener listener;

	private boolean stopped;

	/**
	 * Holds the time of the last accepted sample, not of the last shake. It starts at 0, so the
	 * first event's huge gap keeps its speed near zero.
	 */
	private long lastShakeTime;
	
	private float lastX;
	private float lastY;
	private float lastZ;

	public ShakeListener(final Context context)
	{
		this.context = context;
		
		this.sensorManager = (SensorManager)this.context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null)
		{
			this.accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}

	/**
	 * 启动监听事件
	 */
	public void start()
	{
		this.stopped = false;
		
		if (accelerometer != null)
		{
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setOnShakeListener(OnShakeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 停止检测
	 */
	public void stop()
	{
		this.stopped = true;
		sensorManager.unregisterListener(this);
	}

	/**
	 * 是否通过监听器监听着
	 * 
	 * @return
	 */
	public boolean isRunning()
	{
		return !this.stopped;
	}

	/**
	 * 精度发生变化的时候
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}

	/**
	 * 重力感应已经改变的时候
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
      long curTime = System.currentTimeMillis();  
      long diffTime = (curTime - lastShakeTime);  
      if (diffTime >= 70)
      {		
      	lastShakeTime = curTime;  
  		
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];		
		
			float disX = x - lastX;
			float disY = y - lastY;
			float disZ = z - lastZ;
			
			lastX = x;
			lastY = y;
			lastZ = z;
		
			//根据X,Y,Z轴的变化量，可以判断出当前摇一摇的力度。这个力度的计算值，是取了一个时间间隔内，X,Y,Z轴三个方向的平均移动速度。
			double moveSpeed = Math.sqrt(disX * disX + disY * disY + disZ * disZ) / diffTime * 10000;
			if (moveSpeed >= 2500)
			{
				if (this.listener != null)
				{
					this.listener.onShake();
				}
			}
      }
	}
}
