/*
 * Stand-in for the management library's RPC error (outside code that can't be had): an error a
 * device reports for an operation, with its error code.
 */
package com.pcube.management.framework.rpc;

public class RpcErrorException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public RpcErrorException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
