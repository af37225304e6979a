/*
 * Serializable private chat line: sender name, text, and the font and color to render it.
 */
package Chat;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public class privatechatpackage implements Serializable {
    
    public String sender;
    public String message;
    public Font font;
    public Color color;
    
    
}
