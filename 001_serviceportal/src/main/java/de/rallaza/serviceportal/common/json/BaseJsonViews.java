/*
 * Empty nested classes that act only as type markers; Full, Info115, MSBW and Index subclass
 * Minimal, while FormId stands alone.
 */
package de.rallaza.serviceportal.common.json;

public class BaseJsonViews
{
	public static class Minimal
	{
	}

	public static class FormId
	{
	}

	public static class Full extends Minimal
	{
	}

	public static class Info115 extends Minimal
	{
	}

	public static class MSBW extends Minimal
	{
	}

	public static class Index extends Minimal
	{
	}
}
