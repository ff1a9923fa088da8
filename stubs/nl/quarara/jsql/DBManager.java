// Stand-in for jsql's object manager: table = class, column = field, key = the superclass's fields.
package nl.quarara.jsql;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.sql.DBConnectionPool;

public class DBManager<T> {
	private static final Pattern PARAMETER = Pattern.compile("\\?(\\w+)");
	private final Class<T> type;
	private final String url;
	private final String user;
	private final String password;

	public DBManager(Class<T> type, String url, String user, String password) {
		this.type = type;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public List<T> getCollection(ExecutableQuery query) throws Exception {
		query = query == null ? new ExecutableQuery() : query;
		String sql = "select * from " + type.getSimpleName() + (query.filter == null || query.filter.isEmpty() ? "" : " where " + query.filter)
				+ (query.ordering == null ? "" : " order by " + query.ordering) + (query.maxObjects > 0 ? " limit " + query.maxObjects : "");
		List<T> objects = new ArrayList<T>();
		try (PreparedStatement statement = prepare(sql, query.parameters); ResultSet result = statement.executeQuery()) {
			while (result.next()) {
				T object = type.newInstance();
				for (Field field : fields(type)) {
					field.set(object, result.getObject(field.getName()));
				}
				objects.add(object);
			}
		}
		return objects;
	}

	public T getFirstObject(ExecutableQuery query) throws Exception {
		List<T> objects = getCollection(query);
		return objects.isEmpty() ? null : objects.get(0);
	}

	public long count(String filter, Map<?, ?> parameters) throws Exception {
		ExecutableQuery query = new ExecutableQuery();
		query.setFilter(filter);
		query.setParameters(parameters);
		return getCollection(query).size();
	}

	public T findByPrimaryKey(Object key) throws Exception {
		ExecutableQuery query = new ExecutableQuery();
		query.setFilter(list(key.getClass(), "%1$s = ?%1$s", " and "));
		query.setParameters(values(key));
		T object = getFirstObject(query);
		if (object == null) {
			throw new FinderException(type.getSimpleName() + " not found");
		}
		return object;
	}

	public T findOrCreate(Object key) throws Exception {
		try {
			return findByPrimaryKey(key);
		} catch (FinderException e) {
			T object = type.newInstance();
			for (Field field : fields(key.getClass())) {
				field.set(object, field.get(key));
			}
			insert(object);
			return object;
		}
	}

	public void insert(T object) throws Exception {
		execute("insert into " + type.getSimpleName() + " (" + list(type, "%s", ", ") + ") values (" + list(type, "?%s", ", ") + ")", object);
	}

	public void update(T object) throws Exception {
		execute("update " + type.getSimpleName() + " set " + list(type, "%1$s = ?%1$s", ", ") + " where " + list(type.getSuperclass(), "%1$s = ?%1$s", " and "), object);
	}

	public void delete(T object) throws Exception {
		execute("delete from " + type.getSimpleName() + " where " + list(type.getSuperclass(), "%1$s = ?%1$s", " and "), object);
	}

	private void execute(String sql, T object) throws Exception {
		try (PreparedStatement statement = prepare(sql, values(object))) {
			statement.executeUpdate();
		}
	}

	// binds each named parameter ?name to its value in the map
	private PreparedStatement prepare(String sql, Map<?, ?> parameters) throws Exception {
		PreparedStatement statement = DBConnectionPool.getConnection(url, user, password).prepareStatement(PARAMETER.matcher(sql).replaceAll("?"));
		Matcher matcher = PARAMETER.matcher(sql);
		for (int i = 1; matcher.find(); i++) {
			Object value = parameters.get(matcher.group(1));
			statement.setObject(i, value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
		}
		return statement;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String list(Class<?> type, String format, String separator) {
		return fields(type).stream().map(field -> String.format(format, field.getName())).collect(Collectors.joining(separator));
	}

	private static Map<String, Object> values(Object object) throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		for (Field field : fields(object.getClass())) {
			values.put(field.getName(), field.get(object));
		}
		return values;
	}
}
