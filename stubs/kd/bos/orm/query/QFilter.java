/*
 * Stand-in for the host platform's query filter: conditions joined by and, each a dotted property
 * path, an operator ("=", "!=" or "in") and a value. Values compare as text: a referenced record by
 * its primary key, a boolean as "1" or "0", and a stored value never set as "0", as the host keeps an
 * unset flag. Through an entry a condition holds when any row's value does. The store tests records
 * with test and reads the paths with getProperties.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;

public class QFilter implements Predicate<DynamicObject> {

    private final List<String> properties = new ArrayList<>();
    private final List<String> operators = new ArrayList<>();
    private final List<Set<String>> texts = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        Set<String> valueTexts = new HashSet<>();
        if ("in".equals(cp) && value instanceof Collection) {
            ((Collection<?>) value).forEach(item -> valueTexts.add(text(item)));
        } else if ("in".equals(cp) && value instanceof Object[]) {
            for (Object item : (Object[]) value) {
                valueTexts.add(text(item));
            }
        } else {
            valueTexts.add(text(value));
        }
        properties.add(property);
        operators.add(cp);
        texts.add(valueTexts);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public List<String> getProperties() {
        return Collections.unmodifiableList(properties);
    }

    @Override
    public boolean test(DynamicObject record) {
        for (int i = 0; i < properties.size(); i++) {
            Set<String> valueTexts = texts.get(i);
            List<String> found = DataStore.values(record, properties.get(i)).stream()
                    .map(value -> value == null ? "0" : text(value)).collect(Collectors.toList());
            boolean holds;
            switch (operators.get(i)) {
                case "=":
                case "in":
                    holds = found.stream().anyMatch(valueTexts::contains);
                    break;
                case "!=":
                    holds = found.stream().anyMatch(value -> !valueTexts.contains(value));
                    break;
                default:
                    throw new IllegalArgumentException("QFilter: unsupported operator " + operators.get(i));
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    private static String text(Object value) {
        if (value instanceof DynamicObject) {
            return text(((DynamicObject) value).getPkValue());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        }
        return value == null ? null : String.valueOf(value);
    }
}
