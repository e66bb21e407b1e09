/*
 * Pairs a name with an integer score, one entry of a score list.
 */
package Game.skyraider;

class ScoreStruct
{
    String Name;
    int Score;

    public ScoreStruct(String name, int score)
    {
        Name = name;
        Score = score;
    }
}
