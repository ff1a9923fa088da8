// Stand-in for jsql's manager: table = class, column = field, key = superclass fields.
package nl.quarara.jsql;

import java.lang.reflect.Field;
import java.sql.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.sql.DBConnectionPool;

public class DBManager<T> {
	private final Class<T> type;
	private final String[] login;

	public DBManager(Class<T> type, String... login) {
		this.type = type;
		this.login = login;
	}

	public List<T> getCollection(ExecutableQuery query) throws Exception {
		return query == null ? select(null, null, null, 0) : select(query.filter, query.parameters, query.ordering, query.maxObjects);
	}

	public T getFirstObject(ExecutableQuery query) throws Exception {
		return getCollection(query).stream().findFirst().orElse(null);
	}

	public long count(String filter, Map parameters) throws Exception {
		return select(filter, parameters, null, 0).size();
	}

	public T findByPrimaryKey(Object key) throws Exception {
		return select(list(key.getClass(), "%1$s = ?%1$s", " and "), values(key), null, 0).stream().findFirst().orElseThrow(() -> new FinderException(type.getSimpleName()));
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
		execute("insert into %s (" + list(type, "%s", ", ") + ") values (" + list(type, "?%s", ", ") + ")", object);
	}

	public void update(T object) throws Exception {
		execute("update %s set " + list(type, "%1$s = ?%1$s", ", ") + " where " + list(type.getSuperclass(), "%1$s = ?%1$s", " and "), object);
	}

	public void delete(T object) throws Exception {
		execute("delete from %s where " + list(type.getSuperclass(), "%1$s = ?%1$s", " and "), object);
	}

	private List<T> select(String filter, Map parameters, String ordering, int maxObjects) throws Exception {
		List<T> objects = new ArrayList<>();
		try (PreparedStatement statement = prepare("select * from " + type.getSimpleName() + (filter == null || filter.isEmpty() ? "" : " where " + filter)
				+ (ordering == null ? "" : " order by " + ordering) + (maxObjects > 0 ? " limit " + maxObjects : ""), parameters)) {
			ResultSet result = statement.executeQuery();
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

	private void execute(String sql, T object) throws Exception {
		try (PreparedStatement statement = prepare(String.format(sql, type.getSimpleName()), values(object))) {
			statement.executeUpdate();
		}
	}

	private PreparedStatement prepare(String sql, Map parameters) throws Exception {
		Matcher matcher = Pattern.compile("\\?(\\w+)").matcher(sql);
		PreparedStatement statement = DBConnectionPool.getConnection(login[0], login[1], login[2]).prepareStatement(matcher.replaceAll("?"));
		matcher.reset();
		for (int i = 1; matcher.find(); i++) {
			statement.setObject(i, parameters.get(matcher.group(1)));
		}
		return statement;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		fields.forEach(field -> field.setAccessible(true));
		return fields;
	}

	private static String list(Class<?> type, String format, String separator) {
		return fields(type).stream().map(field -> String.format(format, field.getName())).collect(Collectors.joining(separator));
	}

	private static Map<String, Object> values(Object object) throws Exception {
		Map<String, Object> values = new HashMap<>();
		for (Field field : fields(object.getClass())) {
			values.put(field.getName(), field.get(object));
		}
		return values;
	}
}
