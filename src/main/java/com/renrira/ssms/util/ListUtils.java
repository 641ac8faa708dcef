/*
 * Maps a list through a function into a new list; a null input yields an empty result rather than
 * an exception.
 */
package com.renrira.ssms.util;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ListUtils {

    public static <T, R> List<R> mapTo(List<T> list, Function<T, R> function) {
        return CollectionsUtil.emptyOrList(list).stream().map(function).collect(Collectors.toList());
    }
}
