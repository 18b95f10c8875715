/*
 * Stand-in for the AdColony SDK: a zone, named in a request that was not filled.
 */
package com.adcolony.sdk;

public class AdColonyZone
{
}
