package AudioVideo;

import Client.User;

/**
 * Holds a reference to a user.
 */
public class AVPerson
{
    User userRef;
    
    public AVPerson(User aUser)
    {
        userRef = aUser;
    }
}
