/*
 * Declares an empty class in the order package, with no members.
 */
package fensatix.com.fnbnew.m_Order;

public class Fnretitem {
}
