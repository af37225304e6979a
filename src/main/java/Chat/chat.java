package Chat;

public class chat {
    
    /** Creates a new instance of chat */
    public chat() {
    }
    
}
