/*
 * Provides null-tolerant equality and ordering, plus element-by-element conversions between
 * primitive and boxed long and int arrays.
 */
package com.galbetra.PuTianTravel.untils;

public class ObjectUtils
{

    /**
     * 比较相等
     *
     * @return 当obj1 和 obj2都为null时返回true
     */
    public static boolean isEquals(Object obj1, Object obj2)
    {
        // The reference check covers the same object and two nulls; otherwise a null obj1 equals
        // only a null obj2.
        return obj1 == obj2 || (obj1 == null ? obj2 == null : obj1.equals(obj2));
    }


    /**
     * Boxes each element into a new array of the same length; a null source throws
     * NullPointerException.
     */
    public static Long[] transformLongArray(long[] source)
    {
        Long[] result = new Long[source.length];
        for (int i = 0; i < source.length; i++)
        {
            result[i] = source[i];
        }
        return result;
    }

    /**
     * Unboxing throws NullPointerException if any element of source is null.
     */
    public static long[] transformLongArray(Long[] source)
    {
        long[] result = new long[source.length];
        for (int i = 0; i < source.length; i++)
        {
            result[i] = source[i];
        }
        return result;
    }

    public static Integer[] transformIntArray(int[] source)
    {
        Integer[] result = new Integer[source.length];
        for (int i = 0; i < source.length; i++)
        {
            result[i] = source[i];
        }
        return result;
    }

    /**
     * Unboxing throws NullPointerException if any element of source is null.
     */
    public static int[] transformIntArray(Integer[] source)
    {
        int[] result = new int[source.length];
        for (int i = 0; i < source.length; i++)
        {
            result[i] = source[i];
        }
        return result;
    }


    /**
     * 比较两个对象，null 排在最前
     */
    public static <V> int compare(V a,V b){
        if(a==null){
            return b==null?0:-1;
        }
        if(b==null){
            return 1;
        }
        // Cases: compare(null, x) is -1, compare(x, null) is 1, and two nulls give 0. Otherwise
        // the unchecked cast throws ClassCastException if a is not Comparable.
        return ((Comparable)a).compareTo(b);
    }

}
