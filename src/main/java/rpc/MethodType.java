/*
 * Names the kinds of method call; UNARY is the only one defined.
 */
package rpc;

public enum MethodType {
    UNARY
}
