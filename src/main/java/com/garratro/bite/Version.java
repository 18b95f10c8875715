/*
 * Holds a three-part dotted version number, parsed from a string or from the running app's package
 * version name, and compares versions part by part, most significant part first. A failed parse
 * marks it invalid but keeps the earlier parts, and compareTo and toString read the parts
 * regardless of the valid flag, starting from 0.0.0.
 */
package com.garratro.bite;

import android.app.Activity;
import android.content.pm.PackageInfo;

class Version
{
    private int[] parts = new int[3];
    private boolean valid;

    public Version()
    {
        valid = false;
    }

    /**
     * Returns at the first part that differs, so 1.10.0 against 1.9.5 gives 1 because 10 is
     * greater than 9.
     */
    int compareTo(Version _other)
    {
        for (int i = 0; i < 3; ++i)
        {
            int part = this.parts[i];
            int otherPart = _other.parts[i];

            if (part > otherPart)
            {
                return 1;
            }
            else if (part < otherPart)
            {
                return -1;
            }
        }

        // all parts identical
        return 0;
    }

    public boolean set(String _version_string)
    {
        // The dot sits in a character class because split takes a regular expression; null becomes
        // an empty array and fails the length check.
        String[] parse_parts = _version_string == null ? new String[0] : _version_string.split("[.]");

        if (parse_parts.length != 3)
        {
            valid = false;
            return false;
        }

        // parsed into a copy first, so a part that is no number leaves this version as it was
        int[] parse_values = new int[3];
        try
        {
            for (int i = 0; i < 3; ++i)
            {
                parse_values[i] = Integer.parseInt(parse_parts[i]);
            }
        }
        catch (NumberFormatException e)
        {
            valid = false;
            return false;
        }

        parts = parse_values;
        valid = true;
        return true;
    }

    boolean setFromPackage(Activity _activity)
    {
        String versionString = "";

        try
        {
            // get current package version
            PackageInfo pinfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            versionString = pinfo.versionName;
            BiteVersion.LOGi( "Version::setFromPackage: " + versionString );
        }
        catch(Exception e)
        {
            BiteVersion.LOGi( "Version::setFromPackage Exception: " + e.toString() );
            this.valid = false;
        }

        set(versionString);

        // The result comes from set, which still runs after an exception; its empty string splits
        // into one part and so is invalid.
        return valid;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(parts[0]);
        sb.append(".");
        sb.append(parts[1]);
        sb.append(".");
        sb.append(parts[2]);

        return sb.toString();
    }
}
