package com.alremex.bfi.wta.protocol.exceptions;

import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;

public class WTAHighException extends Exception {
	/**
	 * This class implements an Exception that is thrown by a high class method.
	 */
	private static final long serialVersionUID = 1L;
	private ReturnCodeSDK raison;
	
	/**
	 * Constructor by a ReturnCodeSDK.
	 * @param raison the ReturnCodeSDK that caused the exception
	 */
	public WTAHighException(ReturnCodeSDK raison){
		this.raison = raison;
	}
	
	/**
	 * 
	 * @return the ReturnCodeSDK that caused the exception
	 */
	public ReturnCodeSDK getraison(){
		return this.raison;
	}
	
	/**
	 * Allows you to set the ReturnCodeSDK that caused the exception
	 * @param raison the ReturnCodeSDK that caused the exception
	 */
	public void setraison(ReturnCodeSDK raison){
		this.raison = raison;
	}
}
