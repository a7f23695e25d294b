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
        // Returns true when both are null; equals is never called on a null obj1.
        return obj1 == obj2 || (obj1 == null ? obj2 == null : obj1.equals(obj2));
    }


    public static Long[] transformLongArray(long[] type)
    {
        Long[] rev = new Long[type.length];
        for (int i = 0; i < type.length; i++)
        {
            rev[i] = type[i];
        }
        return rev;
    }

    /**
     * Unboxing throws NullPointerException if any element of pre is null.
     */
    public static long[] transformLongArray(Long[] pre)
    {
        long[] rev = new long[pre.length];
        for (int i = 0; i < pre.length; i++)
        {
            rev[i] = pre[i];
        }
        return rev;
    }

    public static Integer[] transformIntArray(int[] type)
    {
        Integer[] rev = new Integer[type.length];
        for (int i = 0; i < type.length; i++)
        {
            rev[i] = type[i];
        }
        return rev;
    }

    /**
     * Unboxing throws NullPointerException if any element of pre is null.
     */
    public static int[] transformIntArray(Integer[] pre)
    {
        int[] rev = new int[pre.length];
        for (int i = 0; i < pre.length; i++)
        {
            rev[i] = pre[i];
        }
        return rev;
    }


    /**
     * 比较两个对象，null 排在最前
     */
    public static <V> int compare(V a,V b){
        // Null sorts before any non-null value, and two nulls compare equal.
        if(a==null){
            return b==null?0:-1;
        }
        if(b==null){
            return 1;
        }
        // a must be Comparable and accept b's type, otherwise ClassCastException is thrown.
        return ((Comparable)a).compareTo(b);
    }

}
