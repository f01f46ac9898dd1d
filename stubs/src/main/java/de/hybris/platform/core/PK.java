/* Stand-in for the platform's primary key: a long value with value equality. */
package de.hybris.platform.core;

import java.io.Serializable;

public final class PK implements Serializable, Comparable<PK>
{
	public static final PK BIG_PK = new PK(Long.MAX_VALUE / 2);

	private final long value;

	private PK(final long value)
	{
		this.value = value;
	}

	public static PK fromLong(final long value)
	{
		return new PK(value);
	}

	public static PK parse(final String value)
	{
		try
		{
			return new PK(Long.parseLong(value.trim()));
		}
		catch (final NumberFormatException | NullPointerException e)
		{
			throw new IllegalArgumentException("Not a PK: " + value, e);
		}
	}

	public Long getLong()
	{
		return Long.valueOf(value);
	}

	public long getLongValue()
	{
		return value;
	}

	public String getLongValueAsString()
	{
		return Long.toString(value);
	}

	@Override
	public int compareTo(final PK other)
	{
		return Long.compare(value, other.value);
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof PK && ((PK) other).value == value;
	}

	@Override
	public int hashCode()
	{
		return Long.hashCode(value);
	}

	@Override
	public String toString()
	{
		return getLongValueAsString();
	}
}
