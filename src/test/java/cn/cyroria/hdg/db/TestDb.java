package cn.cyroria.hdg.db;

import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.db.dao.TimeLineDao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The DAOs keep one helper and database in statics; each test's fresh app gets a fresh database. */
public class TestDb {

	public static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] {DbAccess.class, DBHelper.class, CyroRiaDataDao.class, GuitarDataDao.class,
				MessageDao.class, TimeLineDao.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}
}
