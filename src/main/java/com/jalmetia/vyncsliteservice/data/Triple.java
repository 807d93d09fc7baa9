package com.jalmetia.vyncsliteservice.data;

/**
 * Three values kept together. The fields are public and mutable, so a holder can be changed in
 * place (for example a pending trip's URL, retry count and points).
 */
public class Triple<A, B, C> {

	public A first;
	public B second;
	public C third;

	public Triple(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
