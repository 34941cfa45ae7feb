/*
 * A callback pair that receives either a result or an error, each passed as an untyped Object.
 */
package cn.lorvaria.balllolipop.webinterface;

public interface GetDataBackcall {
	public void backcall(Object obj);
	public void errorBackcall(Object obj);
}
