/*
 * Both constructors and play take their arguments and do nothing with them.
 */
package Game.skyraider;

class MySound
{
    public static byte PLAYER = 1;
    public static byte MONSTER = 0;
    public static byte BOSS  = 2;
    public MySound(String str){}
    public MySound(String str,String str1 , String str2){}
    public void play(byte n){}
}
